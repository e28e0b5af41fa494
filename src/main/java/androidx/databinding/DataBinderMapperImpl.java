package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates; it hands each layout on to the app's own mapper, which
 * brings in the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ralsatra.android.filevault.DataBinderMapperImpl());
    }
}
