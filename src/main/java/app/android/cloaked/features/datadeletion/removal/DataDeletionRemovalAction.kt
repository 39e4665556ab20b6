package app.android.cloaked.features.datadeletion.removal

import app.android.cloaked.domain.entities.BrokerRemovalStatus

interface DataDeletionRemovalAction {
   fun onClose()
   fun onScanAgain()
   /**
    * The removal status type is passed as a plain string, not the entity type.
    */
   fun onOpenFamilyRemoval(familyName: String, removalStatusType: String)
   fun onBrokerStatusClick(status: BrokerRemovalStatus)
   fun onActionRequiredItemClick(item: ActionRequiredListItemUiState)
}
