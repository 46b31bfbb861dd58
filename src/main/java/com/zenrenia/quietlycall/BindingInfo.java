package com.zenrenia.quietlycall;

import androidx.databinding.BindingBuildInfo;

/**
 * <p>This class provides information to the Data Binding Library.</p>
 */
@BindingBuildInfo
public class BindingInfo {
}
