/*
 * Presents a screen whose close control pops this fragment from its parent's back stack and whose
 * item stacks a FirstBindFragment into R.id.root through the child fragment manager, so
 * onBackPressed can unwind those child entries first.
 */
package com.netease.android.flamingo.login

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.flamingo.R
import com.netease.android.flamingo.databinding.AppFragmentBindAndRegistBinding

class BindAndRegisterFragment : BaseFragment() {

    private val binding by viewBinding(AppFragmentBindAndRegistBinding::bind)

    override fun getLayoutResId(): Int {
        return R.layout.app__fragment_bind_and_regist
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        binding.close.setOnClickListener { onBackClicked(this, it) }
        binding.item.setOnClickListener { showFirstBindFragment(this, it) }
    }

    /**
     * Returns false when no child entry was stacked, leaving back handling to the caller.
     */
    fun onBackPressed(): Boolean {
        return childFragmentManager.popBackStackImmediate()
    }

    companion object {

        @JvmStatic
        fun onBackClicked(self: BindAndRegisterFragment, v: View) {
            self.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun showFirstBindFragment(self: BindAndRegisterFragment, v: View) {
            val fragment = FirstBindFragment()
            // Added rather than replaced, so this screen stays underneath; commitAllowingStateLoss
            // lets the transaction run even after state is saved.
            self.childFragmentManager.beginTransaction()
                .add(R.id.root, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }
}
