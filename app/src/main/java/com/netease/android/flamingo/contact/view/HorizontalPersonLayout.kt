/*
 * Shows a horizontally scrolling row of people, each cell an avatar plus a name, inside a
 * RecyclerView, with an optional trailing "more" footer cell. The outer view owns the person list
 * and the click listener, and the inner adapter reads and changes that same list and notifies the
 * RecyclerView, so clear, removeData and setData all go through the adapter. A cell shows a loaded
 * image, or a generated letter bitmap when there is no avatar URL. Whether the footer exists is
 * fixed at construction, from a constructor argument or the enable_more attribute.
 */
package com.netease.android.flamingo.contact.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.views.recycleritem.QMUIRadiusImageView
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.generateAvatarBackColor
import com.netease.android.flamingo.contact.R
import com.netease.android.flamingo.contact.databinding.ContactLayoutHorizontalPersonBinding

class HorizontalPersonLayout : FrameLayout {

    private val adapter: ItemAdapter by lazy { ItemAdapter() }
    /**
     * Shared with the inner adapter and holders. It holds only people, never the footer.
     */
    private val dataList = ArrayList<Person>(20)
    /**
     * Has no setter, so the footer choice made in a constructor holds for the life of the view.
     */
    private var enableMore = false
    private var listener: PersonEventListener? = null

    constructor(context: Context, enableMore: Boolean) : super(context) {
        val view = ContactLayoutHorizontalPersonBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        view.rvPerson.adapter = adapter
        view.rvPerson.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        this.enableMore = enableMore
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = ContactLayoutHorizontalPersonBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        view.rvPerson.adapter = adapter
        view.rvPerson.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A missing enable_more attribute defaults to no footer. The TypedArray is recycled right
        // after reading so it goes back to the pool.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalPersonLayout)
        enableMore = ta.getBoolean(R.styleable.HorizontalPersonLayout_enable_more, false)
        ta.recycle()
    }

    fun clear() {
        adapter.clear()
    }

    /**
     * Unlike getItemCount, this leaves out the footer: 3 people with the footer enabled give 3
     * here and 4 in the adapter.
     */
    fun getDataCount(): Int {
        return dataList.size
    }

    fun removeData(id: String) {
        adapter.remove(id)
    }

    fun setData(persons: List<Person>) {
        adapter.setData(persons)
    }

    fun setPersonEventListener(lis: PersonEventListener) {
        listener = lis
    }

    inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        fun clear() {
            dataList.clear()
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int {
            // The footer always takes the last position. With 3 people and enableMore, itemCount
            // is 4, so position 3 is the footer and positions 0 to 2 are people.
            return if (enableMore && position == itemCount - 1) {
                VIEW_TYPE_FOOTER
            } else {
                VIEW_TYPE_NORMAL
            }
        }

        override fun getItemCount(): Int {
            return if (enableMore) dataList.size + 1 else dataList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Any holder that is not a normal ItemHolder is treated as the footer, and its tap is
            // forwarded to onMoreItemClick.
            if (getItemViewType(position) == VIEW_TYPE_NORMAL && holder is ItemHolder) {
                holder.bind(dataList[position])
            } else {
                holder.itemView.setOnClickListener { listener?.onMoreItemClick() }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_NORMAL) {
                ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.contact__item_person, parent, false))
            } else {
                FooterHolder(LayoutInflater.from(parent.context).inflate(R.layout.contact__footer_person, parent, false))
            }
        }

        /**
         * Scans in order and stops at the first person whose id matches, so with duplicate ids
         * only the first is removed. TextUtils.equals compares by content. An id with no match
         * leaves the list and the view untouched.
         */
        fun remove(id: String) {
            var index = -1
            var position = 0
            for (item in dataList) {
                if (TextUtils.equals(id, item.id)) {
                    index = position
                    break
                }
                position++
            }
            if (index >= 0) {
                dataList.removeAt(index)
                // Notifies only the removed position, so the RecyclerView can animate it while the
                // cells after it, the footer included, shift left.
                notifyItemRemoved(index)
            }
        }

        /**
         * Copies the elements into the shared list, so adding to or removing from the caller's
         * list afterwards does not change what is shown.
         */
        fun setData(data: List<Person>) {
            dataList.clear()
            dataList.addAll(data)
            notifyDataSetChanged()
        }

    }

    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(person: Person) {
            val avatarView = itemView.findViewById<QMUIRadiusImageView>(R.id.iv_item_person_avatar)
            val nameView = itemView.findViewById<TextView>(R.id.tv_item_person_name)
            person.avatar.let {
                if (it.isNullOrEmpty()) {
                    // Both bitmap sizes come from the layout width, so the letter avatar is always
                    // square.
                    avatarView.setImageBitmap(
                        getLetterAvatarBitmap(
                            person.name,
                            person.email,
                            avatarView.layoutParams.width,
                            avatarView.layoutParams.width
                        )
                    )
                } else {
                    ImageUtils.loadImage(avatarView, person.avatar)
                }
            }
            // When the name is null or empty, the email is shown in its place.
            if (person.name.isNullOrEmpty()) {
                nameView.text = person.email
            } else {
                nameView.text = person.name
            }
            // The listener is read when the tap happens, so a listener set after binding still
            // receives the click.
            itemView.setOnClickListener { listener?.onPersonItemClick(person) }
        }

    }

    companion object {
        const val VIEW_TYPE_NORMAL = 1001
        const val VIEW_TYPE_FOOTER = 1002

        private fun getLetterAvatarBitmap(name: String?, email: String, width: Int, height: Int): Bitmap {
            // The letters come from the name, or from the email when the name is empty. The
            // background colour is keyed on the email when there is one, so the same email always
            // gets the same colour. Only an empty email falls back to the avatar name.
            val avatarName = LetterBitmap.getAvatarName(if (name.isNullOrEmpty()) email else name)
            return LetterBitmap.generateBitmap(
                avatarName,
                generateAvatarBackColor(if (TextUtils.isEmpty(email)) avatarName else email),
                width,
                height,
                Color.WHITE
            )
        }

    }

    data class Person(
        val id: String,
        val name: String?,
        val email: String,
        val avatar: String?
    ) : BaseModel

    interface PersonEventListener {

        fun onMoreItemClick()

        fun onPersonItemClick(person: Person)

    }

}
