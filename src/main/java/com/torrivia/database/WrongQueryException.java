package com.torrivia.database;

/**
 * To check the query
 */
public class WrongQueryException extends Exception {

	WrongQueryException(String string) {
		super(string);
	}

}
