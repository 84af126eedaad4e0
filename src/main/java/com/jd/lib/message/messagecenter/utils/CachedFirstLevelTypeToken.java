/*
 * Gson type token whose getType() yields List<MessageCenterFirstModel>, so the cached first-level
 * JSON is read back as a typed list.
 */
package com.jd.lib.message.messagecenter.utils;

import com.google.gson.reflect.TypeToken;
import com.jd.lib.message.messagecenter.model.MessageCenterFirstModel;

import java.util.List;

final class CachedFirstLevelTypeToken extends TypeToken<List<MessageCenterFirstModel>> {
	CachedFirstLevelTypeToken(){}
}
