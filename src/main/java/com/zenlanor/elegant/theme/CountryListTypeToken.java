package com.zenlanor.elegant.theme;

import com.zenlanor.elegant.model.CountryModel;

import java.util.List;

/**
 * 国家列表数据的类型
 */
final class CountryListTypeToken extends com.google.gson.reflect.TypeToken<List<CountryModel>> {
    /**
     * outer class instance
     */
    final CountrySettingActivity activity;

    /**
     * constructor
     * 
     * @param outer
     *            outer class instance
     */
    CountryListTypeToken(final CountrySettingActivity outer) {
        // Type token that keeps the List<CountryModel> generic type for deserializing the country
        // list.
        super();
        this.activity = outer;
    }
}
