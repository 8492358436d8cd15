/**
 * Restricts every class in this helper package to the library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
package com.jalvevia.cassdk.easypermissions.helper;

import androidx.annotation.RestrictTo;
