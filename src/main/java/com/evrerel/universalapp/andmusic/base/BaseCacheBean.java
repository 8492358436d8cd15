package com.evrerel.universalapp.andmusic.base;

import java.io.Serializable;

/**
 * Base of the speaker platform's book-list replies (BookListByType, BooksTypeDetails).
 */
public class BaseCacheBean implements Serializable {
}
