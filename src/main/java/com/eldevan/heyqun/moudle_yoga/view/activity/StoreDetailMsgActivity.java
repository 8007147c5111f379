/*
 * An empty activity that only inherits its behaviour from BaseActivity.
 */
package com.eldevan.heyqun.moudle_yoga.view.activity;

import com.eldevan.heyqun.BaseActivity;

public class StoreDetailMsgActivity extends BaseActivity {
}
