// Stand-in for the file server's resource service (com.tfedu.fileserver): the web address of a file's thumbnail.
package com.tfedu.fileserver.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResourceFileService {

    @Autowired
    private FilePathService filePathService;

    /**
     * The thumbnail beside the file: its name without the extension plus "_thumb.jpg".
     */
    public String getThumbnail(String path) {
        return filePathService.GetFriendlyURLString(path.replaceAll("\\.[^./]*$", "") + "_thumb.jpg");
    }
}
