/*
 * Client for the sign-in service. The constructor settles the GoogleSignInOptions once: it uses a
 * default built from an empty builder when none are given, and adds every scope from the client
 * settings to a copy. a() and b() supply the action string used to start the service and the
 * interface descriptor it is expected to expose, and the IBinder is turned into an h through
 * h.a_2.a. e() builds the Intent that starts SignInHubActivity with a SignInConfiguration extra
 * under "config". f() exposes the settled options.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.o;

public class d extends o {
  /**
   * Final options after the constructor has applied the defaulting and scope merging.
   */
  private final GoogleSignInOptions d;

  public d(Context context,
           Looper looper,
           com.google.android.gms.common.internal.k clientSettings,
           GoogleSignInOptions options,
           com.google.android.gms.common.api.c_2.b_2 connectionCallbacks,
           com.google.android.gms.common.api.c_2.c_3 connectionFailedListener) {
    super(
        context,
        looper,
        91,
        clientSettings,
        connectionCallbacks,
        connectionFailedListener);
    if (options == null) {
      options = new GoogleSignInOptions.a_2().d();
    }

    // With no scopes in the settings the options stay as they are. Otherwise a builder seeded from
    // them adds each scope, and the result replaces them.
    if (!clientSettings.e().isEmpty()) {
      GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(options);
      for (Scope scope : clientSettings.e()) {
        builder.a(scope);
      }
      options = builder.d();
    }
    this.d = options;
  }

  protected h a(IBinder service) {
    return h.a_2.a(service);
  }

  @Override
  protected String a() {
    return "com.google.android.gms.auth.api.signin.service.START";
  }

  @Override
  protected IInterface b(IBinder service) {
    // Generic hook that delegates to the typed a(IBinder).
    return a(service);
  }

  @Override
  protected String b() {
    return "com.google.android.gms.auth.api.signin.internal.ISignInService";
  }

  @Override
  public boolean d() {
    return true;
  }

  @Override
  public Intent e() {
    // Pairs the package name of the context from o() with the merged options, so the activity
    // receives both in one parcelable.
    SignInConfiguration signInConfiguration =
        new SignInConfiguration(o().getPackageName(), d);
    Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    intent.setClass(o(), SignInHubActivity.class);
    intent.putExtra("config", signInConfiguration);
    return intent;
  }

  public GoogleSignInOptions f() {
    return d;
  }
}
