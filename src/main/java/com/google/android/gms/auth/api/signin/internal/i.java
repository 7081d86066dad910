/*
 * Binder stub whose a() first checks that the calling UID passes common.e.a for Google Play
 * services, throwing SecurityException if it does not. It then builds a client from storage. When
 * an account is stored, the client uses the stored options. Otherwise it uses
 * GoogleSignInOptions.d_3. If client.f().b() holds, it calls the API's k.b(client) when an account
 * exists, and client.i() when none does.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class i
    extends f.a_2 {
  private final Context a;

  public i(Context context) {
    this.a = context;
  }

  private void b() {
    if (!com.google.android.gms.common.e.a(a, Binder.getCallingUid())) {
      int callingUid = Binder.getCallingUid();
      // 52 is only an initial capacity, and the builder grows if the UID text makes the message
      // longer.
      String errorMsg = new StringBuilder(52)
          .append("Calling UID ")
          .append(callingUid)
          .append(" is not Google Play services.")
          .toString();
      throw new SecurityException(errorMsg);
    }
  }

  private void c() {
    k signInStorage = k.a(a);
    GoogleSignInAccount account = signInStorage.a();
    // Default used when storage holds no account; stored options replace it otherwise.
    GoogleSignInOptions options = com.google.android.gms.auth.api.signin.GoogleSignInOptions.d_3;
    if (account != null) {
      options = signInStorage.b();
    }
    com.google.android.gms.common.api.c_2 client = new com.google.android.gms.common.api.c_2.a_2(a)
        .a(com.google.android.gms.auth.api.a_2.f, options).b();
    try {
      if (client.f().b()) {
        if (account != null) {
          com.google.android.gms.auth.api.a_2.k.b(client);
        } else {
          client.i();
        }
      }
    } finally {
      // g() runs whether the calls above return normally or throw.
      client.g();
    }
  }

  @Override
  public void a() {
    b();
    c();
  }
}
