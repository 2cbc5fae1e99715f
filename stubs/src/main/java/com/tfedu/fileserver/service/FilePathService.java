// Stand-in for the file server's path service (com.tfedu.fileserver): a stored file's web address under
// setting stubs.file.web.
package com.tfedu.fileserver.service;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class FilePathService {

    @Value("${stubs.file.web}")
    private String web;

    /**
     * A stored path under the file server's web root; a full address stays as it is.
     */
    public String GetFriendlyURLString(String path) {
        return path.startsWith("http") ? path : web + path;
    }
}
