/*
 * Gson type token that captures the generic type List<SubjectInfoModel>, so getType() can drive
 * parsing of a JSON array into subject entries.
 */
package com.zenlanor.elegant.theme.fragment;

import com.zenlanor.elegant.model.SubjectInfoModel;

import java.util.List;

final class SubjectListTypeToken extends com.google.gson.reflect.TypeToken<List<SubjectInfoModel>> {
    final ThemeSubjectListFragment fragment;

    SubjectListTypeToken(ThemeSubjectListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
