/*
 * Fills the workbench cards from panel and ranking models. bindMyBoard and bindTeamBoard take a
 * model of optional panels and handle each panel on its own: a present panel makes its section
 * VISIBLE and writes its counts as text, and a null panel sets the section to GONE. bindPkBoard
 * empties a ranking container and inflates one row per entry, up to five, through
 * generaAndAddPkItem, which picks a medal image or a rank number for each row. The customer-count
 * tiles open the customer screen through ARouter with a tab index and then record a tracking
 * event.
 */
package com.netease.android.flamingo.customer.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.extension.context
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.customer.R
import com.netease.android.flamingo.customer.databinding.CustomerPkItemBinding
import com.netease.android.flamingo.customer.databinding.CustomerWorktableItemColleaguePkBinding
import com.netease.android.flamingo.customer.databinding.CustomerWorktableItemMyCustomerDataBinding
import com.netease.android.flamingo.customer.databinding.CustomerWorktableItemTeamCustomerDataBinding
import com.netease.android.flamingo.customer.http.model.CustomerEmailReplyCount
import com.netease.android.flamingo.customer.http.model.CustomerEmailSendCount
import com.netease.android.flamingo.customer.http.model.EdmEmailSendCount
import com.netease.android.flamingo.customer.http.model.NewCreatedContactCount
import com.netease.android.flamingo.customer.http.model.NewCreatedCustomerCount
import com.netease.android.flamingo.customer.http.model.NewCreatedFollowCount
import com.netease.android.flamingo.customer.http.model.PkItem
import com.netease.android.flamingo.customer.http.model.PkResponse
import com.netease.android.flamingo.customer.http.model.PkResponseItem
import com.netease.android.flamingo.customer.http.model.TeamPanelModel
import com.netease.android.flamingo.customer.model.ui.MyBenchItem

object DeskBenchUiHelper {

    /**
     * Medal images for ranks one to three, read at index rank minus one. The list size is also the
     * cutoff in generaAndAddPkItem between showing an image and showing a number.
     */
    private val rankDrawableList = arrayListOf(
        R.drawable.customer_pk_1,
        R.drawable.customer_pk_2,
        R.drawable.customer_pk_3,
    )

    /**
     * Binds the personal card from three optional panels: customerPanel, customerEmailPanel and
     * edmPanel. Any mix of null panels gives a partial card, because each section is shown or
     * hidden without regard to the others.
     */
    fun bindMyBoard(
        binding: CustomerWorktableItemMyCustomerDataBinding,
        myBenchItem: MyBenchItem
    ) {
        val myPanel = myBenchItem.myCustomerPanel

        val myCustomerBoard = binding.layoutCustomerData
        // Each branch sets VISIBLE explicitly because the same binding may have been hidden by an
        // earlier bind whose panel was null.
        myPanel.customerPanel?.let { panelData ->
            myCustomerBoard.root.visibility = View.VISIBLE
            myCustomerBoard.tvIncreaseCustomer.text = panelData.new_company_count.toString()
            myCustomerBoard.tvIncreaseContinue.text = panelData.new_follow_count.toString()
            myCustomerBoard.tvIncreaseContact.text = panelData.new_contact.toString()

            // Only the new-customer tile gets a listener. It opens the customer screen on tab 1
            // and then logs the action myCustomer.
            myCustomerBoard.layoutIncreaseCustomer.setOnClickListener {
                goMyCustomerPage()
                EventTracker.trackEvent(
                    "app_waimao_table_action",
                    mapOf("action" to "myCustomer")
                )
            }
        } ?: let {
            // A null panel hides the whole section, so the counts from an earlier bind are not
            // left on screen.
            myCustomerBoard.root.visibility = View.GONE
        }

        val myEmailBoard = binding.layoutCustomerMail
        myPanel.customerEmailPanel?.let { panelData ->
            binding.layoutCustomerMail.root.visibility = View.VISIBLE
            myEmailBoard.tvSentMailNumber.text = panelData.sent_count.toString()
            myEmailBoard.tvReceiveMailNumber.text = panelData.receive_count.toString()
            myEmailBoard.tvReplyMailNumber.text = panelData.my_reply_count.toString()
            myEmailBoard.tvReplyMailPercent.text = panelData.other_reply_count.toString()
        } ?: let {
            binding.layoutCustomerMail.root.visibility = View.GONE
        }

        val mySaleBoard = binding.layoutCustomerSale
        // The five edmPanel counts map one to one onto the sent, arrive, open, click and reply
        // text views.
        myPanel.edmPanel?.let { panelData ->
            mySaleBoard.root.visibility = View.VISIBLE
            mySaleBoard.tvSaleSent.text = panelData.sendCount.toString()
            mySaleBoard.tvSaleArrive.text = panelData.arriveCount.toString()
            mySaleBoard.tvSaleOpen.text = panelData.readNum.toString()
            mySaleBoard.tvSaleClick.text = panelData.traceCount.toString()
            mySaleBoard.tvSaleReply.text = panelData.replyCount.toString()
        } ?: let {
            mySaleBoard.root.visibility = View.GONE
        }

    }

    /**
     * The team version of bindMyBoard, with only a customer section and an edmPanel section. Its
     * tile opens tab 0 and logs teamCustomer.
     */
    fun bindTeamBoard(
        binding: CustomerWorktableItemTeamCustomerDataBinding,
        teamPanelModel: TeamPanelModel,
    ) {
        val teamCustomerBoard = binding.layoutTeamData
        teamPanelModel.customerPanel?.let { panelData ->
            teamCustomerBoard.root.visibility = View.VISIBLE
            teamCustomerBoard.tvIncreaseCustomer.text = panelData.new_company_count.toString()
            teamCustomerBoard.tvIncreaseContinue.text = panelData.new_follow_count.toString()
            teamCustomerBoard.tvIncreaseContact.text = panelData.new_contact.toString()

            teamCustomerBoard.layoutIncreaseCustomer.setOnClickListener {
                goAllCustomerPage()
                EventTracker.trackEvent(
                    "app_waimao_table_action",
                    mapOf("action" to "teamCustomer")
                )
            }
        } ?: let {
            teamCustomerBoard.root.visibility = View.GONE
        }

        val teamSaleBoard = binding.layoutTeamSale
        teamPanelModel.edmPanel?.let { panelData ->
            teamSaleBoard.root.visibility = View.VISIBLE
            teamSaleBoard.tvSaleSent.text = panelData.sendCount.toString()
            teamSaleBoard.tvSaleArrive.text = panelData.arriveCount.toString()
            teamSaleBoard.tvSaleOpen.text = panelData.readNum.toString()
            teamSaleBoard.tvSaleClick.text = panelData.traceCount.toString()
            teamSaleBoard.tvSaleReply.text = panelData.replyCount.toString()
        } ?: let {
            teamSaleBoard.root.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the ranking list for one metric. The title comes from pkItem's string resource. The
     * container is emptied first so a rebind does not append rows to old ones. The value column
     * for every entry is chosen by comparing pkItem.name with the name of a fresh instance of each
     * metric type.
     */
    fun bindPkBoard(
        binding: CustomerWorktableItemColleaguePkBinding,
        pkResponse: PkResponse,
        pkItem: PkItem
    ) {

        binding.tvItemTitle.text = AppContext.getString(pkItem.showStringRes)
        binding.containerPkList.removeAllViews()
        // Show at most the top five entries
        val viewPkCount = pkResponse.content.size.coerceAtMost(5)
        // The order of content is the ranking order, since rank is index plus one. The
        // coerceAtMost cap keeps subList in range: 3 entries give ranks 1 to 3, and 8 entries give
        // ranks 1 to 5.
        pkResponse.content.subList(0, viewPkCount).forEachIndexed { index, response ->
            val rank = index + 1
            // A name that matches none of the six branches adds no row, so the list stays empty
            // while the title is still set.
            when (pkItem.name) {
                EdmEmailSendCount().name -> {
                    generaAndAddPkItem(
                        binding,
                        response,
                        response.edmEmailSendCount,
                        rank = rank
                    )
                }

                CustomerEmailSendCount().name -> {
                    generaAndAddPkItem(
                        binding,
                        response,
                        response.customerEmailSendCount,
                        rank = rank
                    )
                }

                CustomerEmailReplyCount().name -> {
                    generaAndAddPkItem(
                        binding,
                        response,
                        response.customerEmailReplyCount,
                        rank = rank
                    )
                }

                NewCreatedCustomerCount().name -> {
                    generaAndAddPkItem(
                        binding,
                        response,
                        response.newCreatedCustomerCount,
                        rank = rank
                    )
                }

                NewCreatedContactCount().name -> {
                    generaAndAddPkItem(
                        binding,
                        response,
                        response.newCreatedContactCount,
                        rank = rank
                    )
                }

                NewCreatedFollowCount().name -> {
                    generaAndAddPkItem(
                        binding,
                        response,
                        response.newCreatedFollowCount,
                        rank = rank
                    )
                }
            }
        }
    }

    /**
     * Inflates one row without a parent and appends it to the container. A null count shows as an
     * underscore. Ranks up to the medal list size show the image and hide the number; for example,
     * rank 2 uses rankDrawableList[1], and rank 4 hides the image and shows the text "4".
     */
    private fun generaAndAddPkItem(
        binding: CustomerWorktableItemColleaguePkBinding,
        pkResponse: PkResponseItem, number: Int?, rank: Int
    ) {
        val pkItem = CustomerPkItemBinding.inflate(LayoutInflater.from(binding.context))
        pkItem.tvPkItemName.text = pkResponse.name
        pkItem.tvPkItemNumber.text = number?.toString() ?: "_"
        if (rank <= rankDrawableList.size) {
            pkItem.tvRankIcon.visibility = View.GONE
            pkItem.ivRankIcon.visibility = View.VISIBLE
            pkItem.ivRankIcon.setImageResource(rankDrawableList[rank - 1])
        } else {
            pkItem.tvRankIcon.visibility = View.VISIBLE
            pkItem.ivRankIcon.visibility = View.GONE
            pkItem.tvRankIcon.text = rank.toString()
        }

        // Layout params are given here because the row was inflated with no parent. Every row, the
        // first one included, gets full width, wrapped height and a 16 dp top margin.
        binding.containerPkList.addView(
            pkItem.root,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 16.dp2px()
            }
        )
    }

    /**
     * Navigates by ARouter path with the tab extra set to 1. goAllCustomerPage uses the same route
     * with 0.
     */
    private fun goMyCustomerPage() {
        ARouter.getInstance().build("/customer/activity")
            .withInt("extra_customer_tab_index", 1)
            .navigation()
    }

    private fun goAllCustomerPage() {
        ARouter.getInstance().build("/customer/activity")
            .withInt("extra_customer_tab_index", 0)
            .navigation()
    }
}
