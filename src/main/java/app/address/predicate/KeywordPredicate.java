/*
 * Wraps a keyword as a java9 Predicate over AddressEntity, handing each test to the static
 * AddSelectViewModel.matchesSearch.
 */
package app.address.predicate;

import com.zenritor.community.bean.remote.rsp.AddressEntity;
import com.zenritor.community.feature.address.AddSelectViewModel;

import java9.util.function.Predicate;

public final class KeywordPredicate implements Predicate<AddressEntity> {

  /**
   * Fixed at construction and passed unchanged to every test call.
   */
  public final String keyword;

  public KeywordPredicate(String keyword) {
    this.keyword = keyword;
  }

  @Override
  public final boolean test(AddressEntity addressEntity) {
    return AddSelectViewModel.matchesSearch(this.keyword, addressEntity);
  }
}
