/*
 * Implements the sign-in API calls on top of a client. a(client) gets an Intent from the client
 * registered under key c. b(client) first calls c() on the storage held for the client's context
 * and d() on every client that c_2.a() returns. It then queues a call that sends the options of
 * the connected d client to the bound service, and the Status the service returns becomes the
 * result. a(Intent) turns the extras of a finished sign-in Intent into a result object. The
 * abstract a_2 ties every such call to API key f.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.b.o;
import com.google.android.gms.common.api.Status;

public class c_2
    implements com.google.android.gms.auth.api.signin.a_2 {
  public c_2() {
  }

  @Override
  public Intent a(com.google.android.gms.common.api.c_2 googleApiClient) {
    com.google.android.gms.common.internal.c_2.a(googleApiClient);
    return googleApiClient.a(com.google.android.gms.auth.api.a_2.c).e();
  }

  @Override
  public com.google.android.gms.common.api.d<Status> b(
      com.google.android.gms.common.api.c_2 googleApiClient) {
    k.a(googleApiClient.b()).c();
    // Runs before the service call is queued, so each listed client gets d() whatever the call's
    // outcome.
    for (final com.google.android.gms.common.api.c_2 client : com.google.android.gms.common.api.c_2.a()) {
      client.d();
    }

    return googleApiClient.a(new a_2(googleApiClient) {
      protected void a(d client) throws RemoteException {
        // Inside the anonymous callback, this refers to the callback, so the outer call object is
        // captured here for setting the result.
        final com.google.android.gms.auth.api.signin.internal.c_2.a_2 self = this;
        h service = (h) client.t();
        service.c(new com.google.android.gms.auth.api.signin.internal.a_2() {
          @Override
          public void b(Status status) throws RemoteException {
            // the cast selects the result-setting overload, not b(Status)
            self.b((com.google.android.gms.common.api.f) status);
          }
        }, client.f());
      }

      @Override
      protected void a(com.google.android.gms.common.api.a_2.c_2 client) throws RemoteException {
        // Bridge from the generic client type: the cast assumes the client registered under key f
        // is a d.
        a((d) client);
      }

      protected Status a(Status status) {
        return status;
      }

      @Override
      protected com.google.android.gms.common.api.f b(Status status) {
        return a(status);
      }
    });
  }

  @Override
  public com.google.android.gms.auth.api.signin.b_2 a(Intent signInIntent) {
    com.google.android.gms.auth.api.signin.b_2 result = null;
    // Returns null when the intent is null or has neither extra. One extra is enough to build a
    // result.
    if (signInIntent != null && (signInIntent.hasExtra("googleSignInStatus")
        || signInIntent.hasExtra("googleSignInAccount"))) {
      GoogleSignInAccount account =
          signInIntent.getParcelableExtra("googleSignInAccount");
      Status status = signInIntent.getParcelableExtra("googleSignInStatus");
      // An account overrides any status in the intent. For example, an intent with an account and
      // an error status yields a result carrying Status.a. An intent with only a status keeps that
      // status and a null account.
      if (account != null) {
        status = Status.a;
      }
      result = new com.google.android.gms.auth.api.signin.b_2(account, status);
    }

    return result;
  }

  abstract class a_2<R extends com.google.android.gms.common.api.f>
      extends o.a_2<R, d> {
    public a_2(com.google.android.gms.common.api.c_2 client) {
      super(com.google.android.gms.auth.api.a_2.f, client);
    }
  }
}
