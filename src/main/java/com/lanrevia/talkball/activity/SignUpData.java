/*
 * Pairs a string value with a sign-up activity, with no behaviour of its own.
 */
package com.lanrevia.talkball.activity;

final class SignUpData
{
  final SignUpActivity activity;
  String value;
  
  public SignUpData(SignUpActivity activity, String value)
  {
    this.activity = activity;
    this.value = value;
  }
}
