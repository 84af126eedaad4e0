/*
 * Gson type token for List<MessageCenterFirstModel>, used by FirstLevelListener.onError to read
 * the cache. It keeps the listener but reads nothing from it.
 */
package com.jd.lib.message.messagecenter.utils;

import com.google.gson.reflect.TypeToken;
import com.jd.lib.message.messagecenter.model.MessageCenterFirstModel;

import java.util.List;

final class FirstLevelErrorTypeToken extends TypeToken<List<MessageCenterFirstModel>> {
	final FirstLevelListener listener;
	FirstLevelErrorTypeToken(FirstLevelListener listener){
		this.listener = listener;
	}
}
