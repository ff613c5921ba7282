package com.landelin.NetworkModule;

import com.landelin.Fragment.MineFragment;

// The mine tab of AcMainHome; MineFragment already handles users whose type is not "2".
public class FrPersonal extends MineFragment {
}
