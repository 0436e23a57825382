package com.seltevex.ax140.android.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts) under Robolectric.
 * It keeps the contacts that a test adds and answers the app's three queries from them: a contact
 * by its URI, a contact's phone numbers by CONTACT_ID, and PhoneLookup by number.
 */
public class ContactsProviderStub extends ContentProvider {
	private static final int CONTACT = 1;
	private static final int PHONES = 2;
	private static final int LOOKUP = 3;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT);
		MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
		MATCHER.addURI(ContactsContract.AUTHORITY, "phone_lookup/*", LOOKUP);
	}

	/** Each contact as {id, display name, phone number or null}. */
	private final List<String[]> contacts = new ArrayList<String[]>();

	/**
	 * Adds a contact, with no phone when number is null, and returns its URI.
	 */
	public Uri addContact(String name, String number) {
		long id = contacts.size() + 1;
		contacts.add(new String[] { String.valueOf(id), name, number });
		return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = MATCHER.match(uri);
		MatrixCursor cursor;
		if (match == PHONES) {
			cursor = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
					ContactsContract.CommonDataKinds.Phone.NUMBER });
		} else {
			cursor = new MatrixCursor(new String[] { ContactsContract.Contacts._ID,
					ContactsContract.Contacts.DISPLAY_NAME });
		}
		for (String[] contact : contacts) {
			if (match == CONTACT && contact[0].equals(uri.getLastPathSegment())) {
				cursor.addRow(new Object[] { contact[0], contact[1] });
			} else if (match == PHONES && contact[2] != null && selectionArgs != null
					&& contact[0].equals(selectionArgs[0])) {
				cursor.addRow(new Object[] { contact[0], contact[2] });
			} else if (match == LOOKUP && contact[2] != null
					&& PhoneNumberUtils.compare(contact[2], uri.getLastPathSegment())) {
				cursor.addRow(new Object[] { contact[0], contact[1] });
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
