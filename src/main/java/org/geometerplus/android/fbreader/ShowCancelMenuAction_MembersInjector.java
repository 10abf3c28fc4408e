/*
 * Dagger members injector that sets ShowCancelMenuAction's mBookManager field from a Provider of
 * BookProxyManager.
 */
package org.geometerplus.android.fbreader;

import dagger.MembersInjector;

import com.dalsavel.reader.data.model.database.BookProxyManager;

import javax.inject.Provider;

public final class ShowCancelMenuAction_MembersInjector implements MembersInjector<ShowCancelMenuAction> {
  private final Provider<BookProxyManager> mBookManagerProvider;

  public ShowCancelMenuAction_MembersInjector(
      Provider<BookProxyManager> mBookManagerProvider) {
    this.mBookManagerProvider = mBookManagerProvider;
  }

  public static MembersInjector<ShowCancelMenuAction> create(
      Provider<BookProxyManager> mBookManagerProvider) {
    return new ShowCancelMenuAction_MembersInjector(mBookManagerProvider);
  }

  @Override
  public void injectMembers(ShowCancelMenuAction instance) {
    // The provider is asked each time an instance is injected, so the binding's scope decides
    // whether instances share one manager.
    injectMBookManager(instance, mBookManagerProvider.get());
  }

  /**
   * This static form lets a caller inject a manager it already holds, without a provider.
   */
  public static void injectMBookManager(ShowCancelMenuAction instance,
      BookProxyManager mBookManager) {
    // The field is written directly, so mBookManager must be accessible from this package.
    instance.mBookManager = mBookManager;
  }
}
