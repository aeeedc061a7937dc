/*
 * Maps the JOBS table to a domain object whose fields and validation are described in the meta
 * map, and builds a job list for a selection control.
 */
package MVC.domain

import framework.database.DAO.DataAccessObject

/**
 * Entity Class for business logic and data manipulation
 */

class JobsDomain extends DataAccessObject{

    String jobID
    String jobTitle
    Integer minSalary
    Integer maxSalary

    /**
     * The jobID validator returns an error text when the ID is null or empty, and an empty string
     * otherwise.
     */
    def meta=['idfield'  :['db':'JOB_ID','domain':'jobID'],
              'tablename':'JOBS',
              'fields'   :['jobID'    :['dbfield':'JOB_ID'    ,'type':'String', 'validate':{  def id = jobID; if ( !id) id=""; return id=="" ? "Keine Job ID eingegeben" : "" }],
                           'jobTitle' :['dbfield':'JOB_TITLE' ,'type':'String'],
                           'minSalary':['dbfield':'MIN_SALARY','type':'Integer'],
                           'maxSalary':['dbfield':'MAX_SALARY','type':'Integer']
              ]
    ]

    /**
     * The selected flag is true only for the job whose ID equals id.
     */
    List selectDatasource(String id){
        def   list = []
        // each entry: [id, title, selected]
        eachDomain('(1=1)','JOB_TITLE') { dom->
            list.add([dom.jobID,dom.jobTitle, dom.jobID==id ? true : false])
        }
        return list
    }



}
