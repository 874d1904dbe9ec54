/*
 * Wraps one private SharedPreferences file: storeUserData writes the four user fields,
 * setUserLoggedIn writes the flag on its own, and getLoggedInUser rebuilds a User only while that
 * flag is true. Every write uses commit, so it is on disk before the call returns.
 */
package com.torvazo.ba.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvazo.ba.Models.User;

/**
 * User details and the login flag, kept in the "userDetails" preferences file.
 */
public class UserLocalStore {
    public static final String SP_NAME = "userDetails";
    SharedPreferences userLocalDatabase;

    public UserLocalStore(Context context){
        userLocalDatabase = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void storeUserData(User user){
        SharedPreferences.Editor userLocalDatabaseEditor = userLocalDatabase.edit();

        userLocalDatabaseEditor.putInt("id", user.getId());
        userLocalDatabaseEditor.putString("name", user.getName());
        userLocalDatabaseEditor.putString("email", user.getEmail());
        userLocalDatabaseEditor.putString("tel", user.getTel());
        // Storing the fields does not set the login flag; callers call setUserLoggedIn afterwards.
        userLocalDatabaseEditor.commit();
    }

    public void setUserLoggedIn(boolean loggedIn){
        SharedPreferences.Editor userLocalDatabaseEditor = userLocalDatabase.edit();

        userLocalDatabaseEditor.putBoolean("loggedIn", loggedIn);
        userLocalDatabaseEditor.commit();
    }

    public void clearUserData(){
        SharedPreferences.Editor userLocalDatabaseEditor = userLocalDatabase.edit();

        // Also removes the "loggedIn" flag, so isUserLoggedIn returns false afterwards.
        userLocalDatabaseEditor.clear();
        userLocalDatabaseEditor.commit();
    }

    public boolean isUserLoggedIn() {
        return userLocalDatabase.getBoolean("loggedIn", false);
    }

    public User getLoggedInUser(){
        // Returns null when no user is logged in; callers must check.
        if(!isUserLoggedIn()){
            return null;
        }

        // Missing keys fall back to 0 and empty strings, so a flag set without stored data yields
        // a User with id 0 and blank fields.
        return new User(userLocalDatabase.getInt("id", 0), userLocalDatabase.getString("name", ""),
                userLocalDatabase.getString("email", ""), userLocalDatabase.getString("tel", ""));
    }
}
