/*
 * Models a nullable name paired with a type string, with equality and hashing over both fields.
 * The personal factory builds a Name whose type is PERSON.
 */
package com.netease.android.flamingo.im.bean

import com.netease.android.core.model.BaseModel

data class Name(var name: String?, var type: String) : BaseModel {

    override fun toString(): String {
        return "Name(name=$name, type=$type)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other is Name) {
            if (name != other.name) {
                return false
            }
            if (type != other.type) {
                return false
            }
        } else {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null name contributes 0, so a null name with type t hashes to t.hashCode(). Equal
        // objects hash alike because both fields used by equals are folded in.
        return 31 * (name?.hashCode() ?: 0) + type.hashCode()
    }

    companion object {
        fun create(name: String?, type: String): Name {
            return Name(name, type)
        }

        fun personal(name: String?): Name {
            return create(name, "PERSON")
        }
    }
}
