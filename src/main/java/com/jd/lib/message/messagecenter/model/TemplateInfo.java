package com.jd.lib.message.messagecenter.model;

/**
 * 二级消息模板：服务端的 template_id 对应列表的行类型（0-11），未知的模板为 -1
 */
public final class TemplateInfo {

    /** template_id 1-12 in order: template1-9, template10 (evaluation reply), sub_template1, sub_template2. */
    private static final int[] TYPES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 11, 9, 10};

    public static int getTypeById(int templateId) {
        return templateId >= 1 && templateId <= TYPES.length ? TYPES[templateId - 1] : -1;
    }

    /** The largest row type. */
    public static int getTemplateTypeNum() {
        return TYPES.length - 1;
    }
}
