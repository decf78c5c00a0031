package com.pridenor.doctor.exception

import java.io.IOException

/**
 * The server answered 401: the login is no longer valid.
 */
class HttpLogout401Exception(message: String = "401") : IOException(message)
