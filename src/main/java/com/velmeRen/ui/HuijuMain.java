package com.velmeRen.ui;

import com.velmeRen.view.HuijuTabActivity;

/** 主界面：标签页由 HuijuTabActivity 建立 */
public class HuijuMain extends HuijuTabActivity {
}
