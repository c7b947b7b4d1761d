package androidx.databinding;

/**
 * The app's binder mapper, which DataBindingUtil loads by this name: the app's own layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.netease.android.flamingo.DataBinderMapperImpl());
    }
}
