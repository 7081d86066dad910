/*
 * Loader whose background work counts the clients that will report back, then waits for them. t()
 * offers itself to every client in the set and counts those that accept (return true). It then
 * blocks on a semaphore until that many u() callbacks have each released a permit, or until five
 * seconds pass. j() clears leftover permits before l() runs.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.b.an;

import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class b_2 extends android.support.v4.b.a_2<Void>
    implements an {

  private Set<com.google.android.gms.common.api.c_2> p;
  /**
   * Starts with zero permits, so t() only gets past tryAcquire once u() has run once per pending
   * client or the timeout has expired.
   */
  private Semaphore o = new Semaphore(0);

  public b_2(Context context, Set<com.google.android.gms.common.api.c_2> clients) {
    super(context);
    this.p = clients;
  }

  @Override
  public Void d() {
    return t();
  }

  public Void t() {
    int clientsPending = 0;
    for (final com.google.android.gms.common.api.c_2 googleApiClient : p) {
      // Clients that return false are never counted, so the wait does not expect a callback from
      // them.
      if (googleApiClient.a(this)) {
        clientsPending++;
      }
    }

    try {
      // wait at most five seconds for the pending clients to report back
      o.tryAcquire(clientsPending, 5, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      Log.i("GACSignInLoader", "Unexpected InterruptedException", e);
      // Sets the interrupt flag again so code further up the thread can still see the
      // interruption.
      Thread.currentThread().interrupt();
    }
    return null;
  }

  @Override
  public void u() {
    o.release();
  }

  @Override
  protected void j() {
    // Leftover releases from an earlier run would otherwise count toward the next wait and could
    // end it early.
    o.drainPermits();
    l();
  }
}
