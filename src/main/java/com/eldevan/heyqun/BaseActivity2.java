package com.eldevan.heyqun;

/**
 * Base of the older plain-Activity screens; it is BaseActivity under the name they extend.
 */
public class BaseActivity2 extends BaseActivity {
}
