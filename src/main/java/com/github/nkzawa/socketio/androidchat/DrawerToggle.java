/*
 * ActionBarDrawerToggle bound to a NavigationDrawerActivity's drawer and toolbar: the two
 * description resource ids go to the superclass, the host is kept in outer, and both overrides
 * only forward to the superclass.
 */
package com.github.nkzawa.socketio.androidchat;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
	final NavigationDrawerActivity outer;

	DrawerToggle(NavigationDrawerActivity host, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int drawerOpenDescRes, int drawerCloseDescRes) {
		super(activity, drawerLayout, toolbar, drawerOpenDescRes, drawerCloseDescRes);
		this.outer = host;
	}

    @Override
    public void a(View drawerView) {
        super.a(drawerView);
    }

    @Override
    public void b(View view) {
        super.b(view);
    }
}
