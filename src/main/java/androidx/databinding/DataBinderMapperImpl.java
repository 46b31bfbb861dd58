package androidx.databinding;

/**
 * Generated into every data-binding app; DataBindingUtil instantiates it by name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Adds the app module's generated mapper, which holds this app's layout bindings.
    addMapper(new com.zenrenia.quietlycall.DataBinderMapperImpl());
  }
}
