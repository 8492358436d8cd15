// Stand-in for the data-binding mapper that BaseRecyclerViewAdapterHelper 3.x (not served) ships
// for its own layouts; the library has no bound layouts here, so it maps nothing.
package com.chad.library;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
