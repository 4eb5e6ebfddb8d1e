package com.brirero.brirero.network

class BaseUrl
