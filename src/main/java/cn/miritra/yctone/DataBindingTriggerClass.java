package cn.miritra.yctone;

import androidx.databinding.BindingBuildInfo;

/**
 * This class is a trigger to Data Binding. If this class is not found by Data Binding, it will not
 * generate some of the classes that are in this package. As a solution, a dummy class like this is
 * created.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
