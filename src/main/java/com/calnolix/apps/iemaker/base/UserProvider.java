package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.interactionlayer.data.User;

/**
 * Gives the user who edits the page, asked each time it is needed.
 */
public interface UserProvider {
	User getUser();
}
