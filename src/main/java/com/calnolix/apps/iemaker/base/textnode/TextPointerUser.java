package com.calnolix.apps.iemaker.base.textnode;

import com.calnolix.apps.iemaker.base.data.UserInfo2;

/**
 * A user who placed text pointers on a page.
 */
public class TextPointerUser extends UserInfo2 {
}
