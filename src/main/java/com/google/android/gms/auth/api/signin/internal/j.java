/*
 * Parcelable.Creator for SignInConfiguration in SafeParcel field-numbered form. Field 1 is the int
 * version, field 2 the package name and field 5 the GoogleSignInOptions. Reading loops over field
 * headers until the recorded end, skipping ids it does not know. It throws if the read ends past
 * the declared size.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class j implements Parcelable.Creator<SignInConfiguration> {
  public j() {
  }

  static void a(SignInConfiguration configuration, Parcel dest, int flags) {
    // Opens the object header and keeps its position so the closing call can fill in the total
    // length.
    int opCode = com.google.android.gms.common.internal.safeparcel.b_2.a(dest);
    com.google.android.gms.common.internal.safeparcel.b_2.a(dest, 1, configuration.a);
    com.google.android.gms.common.internal.safeparcel.b_2.a(dest, 2, configuration.a(), false);
    com.google.android.gms.common.internal.safeparcel.b_2.a(dest, 5, configuration.b(), flags, false);
    com.google.android.gms.common.internal.safeparcel.b_2.a(dest, opCode);
  }

  public SignInConfiguration[] a(int size) {
    return new SignInConfiguration[size];
  }

  public SignInConfiguration a(Parcel source) {
    // Fields missing from the parcel keep these defaults: version 0, a null package name and null
    // options.
    int version = 0;
    String packageName = null;
    GoogleSignInOptions options = null;

    // Reads the object header and returns the offset where this object's data ends.
    int end = com.google.android.gms.common.internal.safeparcel.a_2.b(source);
    while (source.dataPosition() < end) {
      int position = com.google.android.gms.common.internal.safeparcel.a_2.a(source);
      // Extracts the field id from the header. For example, a header for id 5 leads to the
      // GoogleSignInOptions.CREATOR branch.
      switch (com.google.android.gms.common.internal.safeparcel.a_2.a(position)) {
        case 1:
          version = com.google.android.gms.common.internal.safeparcel.a_2.d(source, position);
          break;
        case 2:
          packageName = com.google.android.gms.common.internal.safeparcel.a_2.g(source, position);
          break;
        case 5:
          options = com.google.android.gms.common.internal.safeparcel.a_2.a(source, position, GoogleSignInOptions.CREATOR);
          break;

        default:
          // Skips the body of an unknown field by its length, so newer writers with extra ids can
          // still be read.
          com.google.android.gms.common.internal.safeparcel.a_2.b(source, position);
          break;
      }
    }
    // Ending anywhere other than the declared end means a field body ran past the object's size.
    if (source.dataPosition() != end) {
      throw new com.google.android.gms.common.internal.safeparcel.a_2.a_3("Overread allowed size end=" + end, source);
    }
    return new SignInConfiguration(version, packageName, options);
  }

  @Override public SignInConfiguration createFromParcel(Parcel parcel) {
    return a(parcel);
  }

  @Override public SignInConfiguration[] newArray(int i) {
    return a(i);
  }
}
