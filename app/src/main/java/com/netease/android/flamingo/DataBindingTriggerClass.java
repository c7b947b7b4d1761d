package com.netease.android.flamingo;

import androidx.databinding.BindingBuildInfo;

// Marker class for the data binding build.
@BindingBuildInfo
public class DataBindingTriggerClass {
}
