// Stand-in for the data binding runtime (androidx.databinding; not served in any version): the
// app-level mapper the data binding compiler generates, which starts from the app package's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.evrario.starsteward.DataBinderMapperImpl());
    }
}
