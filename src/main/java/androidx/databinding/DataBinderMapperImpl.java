package androidx.databinding;

/**
 * Looked up by DataBindingUtil's static initializer; normally generated for the app module. The
 * community module's mapper (com.zenritor.community.DataBinderMapperImpl, which brings its own
 * dependencies) is registered by its package, so it is loaded when a layout is first looked up;
 * the base module's mapper is added directly as well.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zenritor.base.DataBinderMapperImpl());
        addMapper("com.zenritor.community");
    }
}
