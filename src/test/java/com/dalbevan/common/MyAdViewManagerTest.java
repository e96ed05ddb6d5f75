/*
 * Checks, with Mockito mocks, that MyAdViewManager ignores registrations with a null argument and
 * forwards pause, resume and destroy to a registered AdView only when its getId matches one of the
 * ids passed. Ids that match no view are skipped, and the order of ids does not matter.
 */
package com.dalbevan.common;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAdViewManagerTest {

    /**
     * JUnit builds a new instance for each test method, so every test starts with an empty manager
     * and a fresh TextView mock.
     */
    MyAdViewManager manager = new MyAdViewManager();
    TextView textViewErrorCode = mock(TextView.class);

    /**
     * The stubbed getId is the only thing the manager can use to match a view against the
     * requested ids.
     */
    private static AdView adView(int id) {
        AdView adView = mock(AdView.class);
        when(adView.getId()).thenReturn(id);
        return adView;
    }

    @Test
    public void nullArgumentsAreIgnored() {
        AdView adView = adView(1);
        manager.add(null, textViewErrorCode);
        manager.add(adView, null);

        // verifyNoInteractions does not count the stubbing done inside adView(), so this proves
        // the manager never touched the view or the TextView from either half-null registration.
        manager.pause();
        manager.resume(new int[]{1});
        verifyNoInteractions(adView, textViewErrorCode);
    }

    @Test
    public void onlyTheAdViewsWithTheGivenIdsAreReached() {
        AdView first = adView(1);
        AdView second = adView(2);
        manager.add(first, textViewErrorCode);
        manager.add(second, textViewErrorCode);

        // The id 99 belongs to no view and must be skipped without an error.
        manager.pause(new int[]{2, 99});
        verify(second).pause();
        verify(first, never()).pause();

        manager.resume(new int[]{1});
        verify(first).resume();
        verify(second, never()).resume();

        // The matching id comes second here, so the lookup does not depend on position.
        manager.destroy(new int[]{99, 1});
        verify(first).destroy();
        verify(second, never()).destroy();
    }
}
