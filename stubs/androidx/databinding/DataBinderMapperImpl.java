// Stand-in for data-binding generated code: the app-level mapper the data-binding compiler writes; it adds this app's com.fendaria.qianyou.DataBinderMapperImpl (by package, so stubs/ builds without the app sources).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.fendaria.qianyou");
    }
}
