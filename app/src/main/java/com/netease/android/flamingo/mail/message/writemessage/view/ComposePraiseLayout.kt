/*
 * A compose-screen card for a praise entry: every constructor inflates the layout and binds its
 * views through initView, and updateData then fills the praise words, medal image, winner names
 * and presenter from a CommendModel. The model passed last is kept so fetchCommendModel can return
 * it later. The close button is exposed through getCloseButton so the owning screen can attach its
 * own handling.
 */
package com.netease.android.flamingo.mail.message.writemessage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.medal.CommendModel

class ComposePraiseLayout : LinearLayout, View.OnClickListener {

    private lateinit var tv_praise_word: TextView
    private lateinit var tv_praise_person: TextView
    private lateinit var tv_praise_obj: TextView
    private lateinit var iv_praise_medal: ImageView
    private lateinit var bt_close: View

    /**
     * Null until updateData is first called; fetchCommendModel returns whatever is held here.
     */
    private var commendModel: CommendModel? = null

    companion object {
        fun obtain(context: Context): ComposePraiseLayout {
            return ComposePraiseLayout(context)
        }
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Every lateinit view field is assigned here, so this must run in each constructor before
     * updateData or getCloseButton touch them.
     */
    private fun initView() {
        inflate(context, R.layout.v_layout_compose_praise, this)
        tv_praise_word = findViewById(R.id.tv_praise_word)
        tv_praise_person = findViewById(R.id.tv_praise_person)
        tv_praise_obj = findViewById(R.id.tv_praise_obj)
        iv_praise_medal = findViewById(R.id.iv_praise_medal)
        bt_close = findViewById(R.id.bt_close)

        bt_close.setOnClickListener(this)
        setOnClickListener(this)
    }

    fun updateData(data: CommendModel) {
        commendModel = data
        tv_praise_word.text = data.presentationWords
        // The image URL is read through a safe call, so a model without medalInfo passes null to
        // Glide.
        Glide.with(iv_praise_medal).load(data.medalInfo?.imageUrl).into(iv_praise_medal)

        val winners = data.winners
        val winnerNames = arrayListOf<String?>()
        for (winner in winners) {
            winnerNames.add(winner.name)
        }
        // Puts "、" only between names: ["A", "B", "C"] becomes "A、B、C", a single winner shows just
        // the name, and an empty winners list leaves the text empty.
        tv_praise_obj.text = buildString {
            winnerNames.forEachIndexed { index, name ->
                append(name)
                if (index != winnerNames.size - 1) {
                    append("、")
                }
            }
        }

        tv_praise_person.text = data.presenter
    }

    fun fetchCommendModel(): CommendModel? {
        return commendModel
    }

    fun getCloseButton(): View {
        return bt_close
    }

    override fun onClick(v: View) {
        when {
            v.id == R.id.bt_close -> {

            }

            v == this -> {

            }
        }
    }
}
