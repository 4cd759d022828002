/*
 * Part of the replacement of the Firebase Realtime Database client (see FirebaseDatabase). The
 * replacement has no rules or server to refuse a read, so it never hands one out.
 */
package com.google.firebase.database;

public class DatabaseError {
}
