/*
 * Empty class whose @BindingBuildInfo annotation marks the module for data-binding generation.
 */
package com.welneto.twentynineplus;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {


}
