/*
 * Gson type token for List<MessageCenterFirstModel>, used by FirstLevelListener.onEnd to read the
 * cache. It keeps the listener but reads nothing from it.
 */
package com.jd.lib.message.messagecenter.utils;

import com.google.gson.reflect.TypeToken;
import com.jd.lib.message.messagecenter.model.MessageCenterFirstModel;

import java.util.List;

final class FirstLevelEndTypeToken extends TypeToken<List<MessageCenterFirstModel>> {
	final FirstLevelListener listener;
	FirstLevelEndTypeToken(FirstLevelListener listener){
		this.listener = listener;
	}
}
