package com.selsavik.rto.assamese;

/**
 * Stand-in for the Google sign-in screen: sign-in is a service that is not rebuilt here. It keeps
 * only the signed-in user's email, which every ad-click record stores; null until a sign-in sets
 * it.
 */
public class GoogleSignInActivity {

    public static String show_email;
}
