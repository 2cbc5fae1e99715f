// Stand-in for the cached class lookups (com.we.service), through the class service.
package com.we.service;

import com.we.base.classes.dto.ClassDto;
import com.we.base.classes.service.IClassBaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassCacheUtilService {

    @Autowired
    private IClassBaseService classBaseService;

    public ClassDto getClassDto(long classId) {
        return classBaseService.get(classId);
    }
}
