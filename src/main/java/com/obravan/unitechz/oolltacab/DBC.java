/*
 * Holds database constants; its one enum names a single image kind, PROFILE.
 */
package com.obravan.unitechz.oolltacab;

/**
 * Database constants.
 */
class DBC {
    enum ImageType { PROFILE }
}
