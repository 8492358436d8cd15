package androidx.databinding;

/**
 * Looked up by DataBindingUtil's static initializer; the data binding compiler generates it for
 * the app. It hands on to the app's mapper, which adds the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zenritor.community.DataBinderMapperImpl());
    }
}
