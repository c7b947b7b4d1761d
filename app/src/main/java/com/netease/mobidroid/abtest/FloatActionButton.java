/*
 * A round button labelled "版本" that opens the variable version list activity when tapped. All
 * three constructors run the same init, so instances created from XML and from code look and
 * behave alike.
 */
package com.netease.mobidroid.abtest;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.AppCompatButton;

import com.netease.mobidroid.R;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FloatActionButton extends AppCompatButton implements View.OnClickListener {
    public FloatActionButton(Context context) {
        super(context);
        init();
    }

    public FloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(this);

        setBackgroundResource(R.drawable.da_round_button);
        setText("版本");
        // Text size is given in sp, so it scales with the system font setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        setTextColor(Color.parseColor("#FF0076FF"));
        setGravity(Gravity.CENTER);

        // Elevation and translationZ exist only from Lollipop on, so older devices get just the
        // flat drawable. Both values are raw pixels, not dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(6);
            setTranslationZ(4);
        }
    }

    @Override
    public void onClick(View v) {
        ExperimentVarListActivity.start(getContext());
    }
}
